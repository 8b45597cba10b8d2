package com.common.baselibrary.request;

/**
 * EventBus event meaning "the login is no longer valid": subscribers send the user back to the
 * login screen.
 */
public class LoginBean {
}
