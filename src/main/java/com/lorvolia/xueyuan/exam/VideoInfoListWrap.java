/*
 * Response entity whose payload is a list of VideoInfo records.
 */
package com.lorvolia.xueyuan.exam;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class VideoInfoListWrap extends BaseEntity<List<VideoInfoWrap.VideoInfo>> {
}
