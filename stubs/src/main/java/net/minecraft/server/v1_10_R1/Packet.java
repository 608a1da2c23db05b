// Stand-in for the 1.10 internal interface net.minecraft.server.v1_10_R1.Packet: what a connection sends.
package net.minecraft.server.v1_10_R1;
public interface Packet<T> { }
