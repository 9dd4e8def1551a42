package com.bumptech.glide.c;

/**
 * Stand-in for Glide's RequestManagerTreeNode (short name m): request managers here form no tree.
 */
public class m {
}
