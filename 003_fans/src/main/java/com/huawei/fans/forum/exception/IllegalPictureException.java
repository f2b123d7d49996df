/*
 * Checked exception for a rejected picture; the no-argument form carries the fixed message
 * "Illegal Picture", the other a caller's message.
 */
package com.huawei.fans.forum.exception;

/**
 * Exception for an illegal picture.
 */
public class IllegalPictureException extends Exception {

    private static final long serialVersionUID = 1L;

    public IllegalPictureException(String detailMessage) {
        super(detailMessage);
    }
    
    public IllegalPictureException() {
        super("Illegal Picture");
    }
}
