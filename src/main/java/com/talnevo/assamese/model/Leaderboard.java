package com.talnevo.assamese.model;

/**
 * One row of the leaderboard that getLeaderboard lists. No screen reads its fields yet.
 */
public class Leaderboard {
}
