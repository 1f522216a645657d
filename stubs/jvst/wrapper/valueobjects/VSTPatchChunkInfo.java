/*
 * Stand-in for the VST host bridge's patch chunk description (jVSTwRapper), which no registry
 * serves. The project only passes it through.
 */
package jvst.wrapper.valueobjects;

public class VSTPatchChunkInfo {
}
