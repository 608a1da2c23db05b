// Stand-in for the 1.10 internal game mode enum of net.minecraft.server.v1_10_R1 (what PlayerInteractManager answers).
package net.minecraft.server.v1_10_R1;
public enum EnumGamemode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
