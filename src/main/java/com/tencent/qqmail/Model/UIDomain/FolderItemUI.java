/*
 * Holds a folder name together with a list of folders, as two public fields that the two-argument
 * constructor fills.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.QMDomain.QMDomain;

import java.util.ArrayList;

public class FolderItemUI extends QMDomain {
    public String folderName;
    public ArrayList folderList;

    public FolderItemUI() {

    }

    public FolderItemUI(String folderName, ArrayList folderList) {
        this.folderList = folderList;
        this.folderName = folderName;
    }
}
