/*
 * Static setters that assign injected dependencies straight to LoginDialog's fields, one field per
 * method. None of them checks for null, so each must run before the dialog reads that field.
 */
package com.obnenor.numberama.login;

import app.functions2.GaladrielRepository;

import app.store.AppInfoRepository;

import com.obnenor.numberama.stats.FacebookLoginManager;

public final class LoginDialogMembersInjector {
    public static void setAppInfoRepository(LoginDialog dialog, AppInfoRepository repository) {
        dialog.appInfoRepository = repository;
    }

    public static void setFbLoginManager(LoginDialog dialog, FacebookLoginManager manager) {
        dialog.fbLoginManager = manager;
    }

    public static void setGaladrielRepository(LoginDialog dialog,
            GaladrielRepository repository) {
        dialog.galadrielRepository = repository;
    }
}
