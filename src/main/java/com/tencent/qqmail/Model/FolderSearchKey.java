/*
 * Folder view key that converts to and from a string: a bare folder id for a root folder,
 * "folder_account_tag" otherwise, or "search_<term>_<escaped base>" when a search term is set.
 * toKeyString builds the string, and the string constructor, also reached through fromString,
 * parses it back and sets the view flags for any non-empty key.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Utilities.html.StringUtil;

public final class FolderSearchKey extends ModelBase {
    public int count;
    public String folderId;
    public String searchTerm;
    public String accountId;
    public boolean loaded;
    public boolean background;
    public boolean isRoot;
    public boolean valid;
    public IndexBound indexBound;
    public boolean needsRefresh;
    public String tagId;

    public FolderSearchKey() {
    }

    /**
     * An empty string leaves all fields at their defaults, so valid stays false.
     */
    public FolderSearchKey(String keyString) {
        if (!"".equals(keyString)) {
            // The -1 limit keeps trailing empty pieces, so "f1_a1_" gives three pieces and the tag
            // comes back as "".
            String[] parts = keyString.split("_", -1);
            if (parts.length > 1) {
                if (parts[0].equals("search")) {
                    // The escaped base key holds no underscore, so the last one ends the term.
                    int baseStart = keyString.lastIndexOf('_');
                    // Underscores inside the term survive: "search_a_b_X" gives the term "a_b".
                    this.searchTerm = keyString.substring(parts[0].length() + 1, baseStart);
                    // One inner piece sets only the folder, two set folder and account, and three
                    // set all ids. Any other count leaves them null.
                    String[] innerParts = StringUtil.unescape(keyString.substring(baseStart + 1)).split("_");
                    if (innerParts.length == 1) {
                        this.folderId = innerParts[0];
                    }
                    if (innerParts.length == 2) {
                        this.folderId = innerParts[0];
                        this.accountId = innerParts[1];
                    }
                    if (innerParts.length == 3) {
                        fillFromParts(innerParts);
                    }
                } else {
                    fillFromParts(parts);
                }
            } else {
                this.isRoot = true;
                this.folderId = keyString;
            }
            // Any parsed key gets count 5; loaded, background and indexBound keep their defaults.
            this.count = 5;
            this.valid = true;
            this.needsRefresh = false;
        }
    }

    /**
     * Needs at least three pieces.
     */
    private void fillFromParts(String[] keyParts) {
        this.folderId = keyParts[0];
        this.accountId = keyParts[1];
        this.tagId = keyParts[2];
    }

    public static FolderSearchKey fromString(String str) {
        return new FolderSearchKey(str);
    }

    public final String toKeyString() {
        String baseKey;
        if (this.isRoot) {
            baseKey = this.folderId;
        } else {
            // Null ids become empty pieces: folder "f1", no account and tag "t1" give "f1__t1".
            baseKey = this.folderId + "_" + (this.accountId == null ? "" : this.accountId) + "_" + (this.tagId == null ? "" : this.tagId);
            if (this.searchTerm != null) {
                // A root key never reaches this, so it ignores searchTerm and returns the bare id.
                return "search_" + this.searchTerm + "_" + StringUtil.escape(baseKey, "_", "", "%5F");
            }
        }
        return baseKey;
    }
}
