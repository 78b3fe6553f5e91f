package com.sirqul.sdk.enums;

/** Stand-in for the Sirqul SDK's ownership filter. */
public enum Ownership {
    MINE
}
