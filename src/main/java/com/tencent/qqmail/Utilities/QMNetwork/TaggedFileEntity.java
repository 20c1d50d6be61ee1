/*
 * HttpClient FileEntity that also carries a free-form string tag, null until setTag is called; the
 * file and content type are passed on to FileEntity.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import java.io.File;

import org.apache.http.entity.FileEntity;

public final class TaggedFileEntity extends FileEntity {
    private String tag;

    public TaggedFileEntity(File file, String str) {
        super(file, str);
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final String getTag() {
        return this.tag;
    }
}
