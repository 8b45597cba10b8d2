// Stand-in for LoggingInterceptor (com.ihsanbal.logging): how much LoggingInterceptor logs. BASIC logs
// the request line and the response status.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
