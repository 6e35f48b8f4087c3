/*
 * Unchecked exception carrying a response code string in a public field.
 */
package com.caldebex.common.api;

public class TokenException extends RuntimeException {

    public String code;

    public TokenException(String code) {
        this.code = code;
    }
}
