/*
 * Carries a single permission string as a public field.
 */
package com.lanmetor.and.tcr.model;

public class PermissionBean {

    public String permission;

}
