package com.obnenor.numberama.login

/**
 * What the no-internet dialog retries: the Facebook login, or any other request. It travels in
 * the dialog's arguments by ordinal (NoInternetArgsInitializer, NoInternetDialog).
 */
enum class NoInternetAction {
    Login,
    Any,
}
