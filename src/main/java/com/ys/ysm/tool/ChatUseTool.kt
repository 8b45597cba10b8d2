/*
 * Logs the current account into the IM layer through ImUsereUtils.register when LoginUtilsManager
 * reports a login, passing the same fixed second argument and callbacks whose bodies are empty.
 */
package com.ys.ysm.tool

object ChatUseTool {

    fun initChat() {//医生

        if (LoginUtilsManager.getInstance().isLogin) {
                    ImUsereUtils.register(LoginUtilsManager.getInstance().doctorImAccount, "123456",
                            object : ImUsereUtils.LoginCallBack {
                                override fun ImLoginSuccess() {

                                }

                                override fun ImLoginError() {
                                }
                            })

        }
    }

    fun initUserChat() {//用户

        if (LoginUtilsManager.getInstance().isLogin) {
            // Differs from initChat only in the first argument, which is the user's imToken
            // instead of the doctorImAccount.
            ImUsereUtils.register(LoginUtilsManager.getInstance().imToken, "123456",
                    object : ImUsereUtils.LoginCallBack {
                        override fun ImLoginSuccess() {

                        }

                        override fun ImLoginError() {
                        }
                    })

        }
    }
}
