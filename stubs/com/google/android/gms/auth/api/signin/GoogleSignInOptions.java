// Stand-in for Play services' sign-in options: Google sign-in is a service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

/** What a sign-in asks for: the id, profile, e-mail and an id token for a server client id. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().requestProfile().build();

    final String serverClientId;
    final boolean id;
    final boolean profile;
    final boolean email;

    private GoogleSignInOptions(Builder builder) {
        serverClientId = builder.serverClientId;
        id = builder.id;
        profile = builder.profile;
        email = builder.email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean id;
        private boolean profile;
        private boolean email;

        private Builder() {
        }

        /** Starts from the given options. */
        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            id = options.id;
            profile = options.profile;
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this);
        }
    }
}
