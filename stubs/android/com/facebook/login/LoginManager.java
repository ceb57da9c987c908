// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager), a sign-in service
// that is not rebuilt here: logIn signs the stand-in profile in with the given permissions (the
// stand-in LoginButton calls it) and logOut forgets that sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.HashSet;
import java.util.List;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginResult logIn(List<String> permissions) {
        currentAccessToken = new AccessToken(new HashSet<>(permissions));
        return new LoginResult(currentAccessToken);
    }

    public void logOut() {
        currentAccessToken = null;
    }
}
