package com.belredex.allysian.oauth.interfaces;

/** Verifies a screen's OAuth session. */
public interface IOAuthSessionVerifier {
}
