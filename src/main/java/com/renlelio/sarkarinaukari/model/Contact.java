/*
 * Plain holder for a contact row; every field is written by the constructors or setters and read
 * back unchanged.
 */
package com.renlelio.sarkarinaukari.model;

/**
 * A row of DatabaseHandler's contacts table.
 */
public class Contact {

    private int id;
    private String name, phoneNumber;
    private String userId, authorName, avatarPath, creationDate, imagePath, likeStaus, title;

    /**
     * Leaves all fields unset, with id 0 and the strings null, until the setters fill them.
     */
    public Contact() {
    }

    /**
     * Sets only id, name and phone number; the remaining string fields stay null until set.
     */
    public Contact(int id, String name, String phoneNumber) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    /**
     * getID and getMyID both return the same id field.
     */
    public int getID() {
        return id;
    }

    public int getMyID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLikeStaus() {
        return likeStaus;
    }

    public void setLikeStaus(String likeStaus) {
        this.likeStaus = likeStaus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
