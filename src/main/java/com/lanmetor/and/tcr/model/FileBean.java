/*
 * Holds a list of entries, each carrying one file string.
 */
package com.lanmetor.and.tcr.model;

import java.util.List;

public class FileBean {

    public List<AbcFile> list;

    /**
     * Non-static inner class, so each instance needs an enclosing FileBean.
     */
    public class AbcFile {
        public String file;
    }

}
