package com.dalrotor.model;

/**
 * One active social network of the party: its name and the link to its page.
 */
public class SocialNetwork {

    private String name;
    private String link;

    public SocialNetwork() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
