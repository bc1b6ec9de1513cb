package com.solranix.kt.bean;

/**
 * getConfigInfoByViewStage: settings of a stage of the hearing, here the annotation colour.
 */
public class ResViewStageConfigInfo extends ResBase {
    private CommentConfig commentConfig;

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public static class CommentConfig {
        private String color;

        public String getColor() {
            return color;
        }
    }
}
