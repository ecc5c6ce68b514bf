/*
 * Holds one post as a plain bean that callers fill through its setters. The values are stored just
 * as they are given, with no parsing, trimming or null checks. A count such as likes therefore
 * stays the server's text and is never converted to a number.
 */
package com.dalrotor.model;

/**
 * One social-media post, or one photo booth shown as a post. Every field is text as the server
 * sends it; fields a source does not send stay null.
 */
public class Post {

    private String imgUrl;
    private String postId;
    private String description;
    private String created_at;
    private String source;
    private String title;
    /**
     * These fields, from retweet through followers, hold the counters that different sources
     * report; a field stays null when its setter is never called.
     */
    private String retweet;
    private String favorite;
    private String name;
    private String postLink;
    private String publishedTime;
    private String share;
    private String likes;
    private String comments;
    private String plusoners;
    private String views;
    private String dislikes;
    private String repins;
    private String pins;
    private String followers;

    /**
     * A no-argument constructor; each field starts null until its setter is called.
     */
    public Post() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The link is stored as given and nothing checks it, so a caller that loads the image must
     * handle null or empty text.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRetweet() {
        return retweet;
    }

    public void setRetweet(String retweet) {
        this.retweet = retweet;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostLink() {
        return postLink;
    }

    public void setPostLink(String postLink) {
        this.postLink = postLink;
    }

    /**
     * Returned as the text it was set with; any date formatting is left to the caller.
     */
    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Counts such as this one come back as text, so a caller that needs a number must parse it and
     * handle null.
     */
    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPlusoners(String plusoners) {
        this.plusoners = plusoners;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public void setRepins(String repins) {
        this.repins = repins;
    }

    public void setPins(String pins) {
        this.pins = pins;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }
}
