// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken), a sign-in service that is
// not rebuilt here: the stand-in profile's sign-in, with the permissions it was given.
package com.facebook;

import java.util.Set;

public final class AccessToken {

    private final Set<String> permissions;

    public AccessToken(Set<String> permissions) {
        this.permissions = permissions;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
