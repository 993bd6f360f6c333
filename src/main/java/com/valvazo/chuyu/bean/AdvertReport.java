/*
 * Ad play event names; AdReporter sends each one as its name() text.
 */
package com.valvazo.chuyu.bean;

public class AdvertReport {
    public enum EventType {
        VideoStart, VideoClick, VideoEnd
    }
}
