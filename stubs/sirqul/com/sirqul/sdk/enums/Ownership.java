package com.sirqul.sdk.enums;

/**
 * Stand-in for the Sirqul SDK's ownership filter: MINE asks for what the account itself takes part
 * in.
 */
public enum Ownership {
    MINE
}
