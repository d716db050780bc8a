package com.talvanor.easycartting.me.entity;

/**
 * A question of the FAQ and its answer.
 */
public class CommonProblemInfo {
    /**
     * Read only through getters; there are no setters.
     */
    String problem;
    String answer;

    public String getProblem() {
        return problem;
    }

    public String getAnswer() {
        return answer;
    }
}
