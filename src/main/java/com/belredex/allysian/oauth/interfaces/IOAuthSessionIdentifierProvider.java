package com.belredex.allysian.oauth.interfaces;

/** Provides the OAuth session's identifier to a screen. */
public interface IOAuthSessionIdentifierProvider {
}
