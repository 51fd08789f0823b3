// Stand-in for the game's sounds.
package net.minecraft.sounds;

public enum SoundEvents { GENERIC_EXTINGUISH_FIRE }
