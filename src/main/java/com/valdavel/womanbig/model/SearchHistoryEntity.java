/*
 * Pairs a search word with a time value; time is a boxed Long, so it may be null, as it is after
 * the no-argument constructor.
 */
package com.valdavel.womanbig.model;

public class SearchHistoryEntity {

    private Long time;
    private String word;

    public SearchHistoryEntity() {
    }

    public Long getTime() {
        return time;
    }

    public String getWord() {
        return word;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public SearchHistoryEntity(Long time, String word) {
        this.time = time;
        this.word = word;
    }
}
