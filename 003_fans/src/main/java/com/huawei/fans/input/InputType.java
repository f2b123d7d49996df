/*
 * Category each provider reports; the base classes here fix TEXT and ATTACHMENT.
 */
package com.huawei.fans.input;

public enum InputType {

    TEXT, ATTACHMENT, OTHER;

}
