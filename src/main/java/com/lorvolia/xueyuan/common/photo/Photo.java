/*
 * One selectable image with an id, a path and a picked flag; the two-argument constructor starts
 * it unpicked.
 */
package com.lorvolia.xueyuan.common.photo;

public class Photo {
    public long id;
    public String path;

    public boolean picked;

    Photo(long id, String path) {
        this(id, path, false);
    }

    Photo(long id, String path, boolean picked) {
        this.id = id;
        this.path = path;
        this.picked = picked;
    }
}
