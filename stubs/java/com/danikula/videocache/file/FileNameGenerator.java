/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache), which no registry serves:
 * the cache file name generator that the app implements.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
