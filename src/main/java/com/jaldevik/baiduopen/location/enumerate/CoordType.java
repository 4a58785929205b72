package com.jaldevik.baiduopen.location.enumerate;

/**
 * Location coordinate type
 *
 */
public enum CoordType {
    /** Chinese national coordinate type */
    gcj02,
    /** Baidu latitude/longitude coordinate type (builder default) */
    bd09ll,
    /** Baidu coordinate type */
    bd09
}
