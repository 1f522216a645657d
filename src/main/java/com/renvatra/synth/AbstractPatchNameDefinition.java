package com.renvatra.synth;

/**
 * Base of a synth's patch-name definition. Each synth gives its name-character parameters,
 * category parameter and converter.
 */
public abstract class AbstractPatchNameDefinition implements IPatchNameDefinition {

}
