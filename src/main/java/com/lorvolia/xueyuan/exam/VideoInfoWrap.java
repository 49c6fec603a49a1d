/*
 * Response entity wrapping one VideoInfo, the record the detail screen receives as JSON.
 */
package com.lorvolia.xueyuan.exam;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class VideoInfoWrap extends BaseEntity<VideoInfoWrap.VideoInfo> {

    /**
     * The detail screen reads title, play and praise counts, page url and the praised flag from
     * these fields.
     */
    public static class VideoInfo {
        public String id;
        public String type;
        public String logo;
        public String title;
        public String description;

        public int number;
        public int play;
        public int praise;
        public String time;
        public String url;
        public boolean hasPraise;
    }
}
