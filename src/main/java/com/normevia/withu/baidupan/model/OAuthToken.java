/*
 * Holds an OAuth token response parsed by Gson, with setters so a token can also be filled or
 * changed field by field. expires_in is a boxed Long, so a missing value stays null instead of
 * reading as 0.
 */
package com.normevia.withu.baidupan.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class OAuthToken {
    @SerializedName("access_token")
    @Nullable
    private String accessToken;
    @SerializedName("expires_in")
    @Nullable
    private Long expiresIn;
    /**
     * Has no SerializedName, so Gson maps it by the field name acquiredAt. It is not among the
     * response keys above and otherwise holds whatever is passed to setAcquiredAt.
     */
    @Nullable
    private Long acquiredAt;
    @SerializedName("scope")
    @Nullable
    private String scope;
    @SerializedName("session_key")
    @Nullable
    private String sessionKey;
    @SerializedName("session_secret")
    @Nullable
    private String sessionSecret;
    @SerializedName("refresh_token")
    @Nullable
    private String refreshToken;

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    @Nullable
    public final Long getExpiresIn() {
        return expiresIn;
    }

    @Nullable
    public final String getScope() {
        return scope;
    }

    @Nullable
    public final String getSessionKey() {
        return sessionKey;
    }

    @Nullable
    public final String getSessionSecret() {
        return sessionSecret;
    }

    public final void setSessionKey(@Nullable String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void setRefreshToken(@Nullable String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setSessionSecret(@Nullable String sessionSecret) {
        this.sessionSecret = sessionSecret;
    }

    public final void setScope(@Nullable String scope) {
        this.scope = scope;
    }

    public final void setExpiresIn(@Nullable Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Nullable
    public final Long getAcquiredAt() {
        return acquiredAt;
    }

    public final void setAcquiredAt(@Nullable Long acquiredAt) {
        this.acquiredAt = acquiredAt;
    }

}
