// Stand-in for the Bukkit API interface org.bukkit.WorldBorder (members the plug-in calls).
package org.bukkit;
public interface WorldBorder {
    Location getCenter();
    void setCenter(Location location);
    double getSize();
    void setSize(double newSize);
    double getDamageAmount();
    void setDamageAmount(double damage);
    double getDamageBuffer();
    void setDamageBuffer(double blocks);
    int getWarningDistance();
    void setWarningDistance(int distance);
    int getWarningTime();
    void setWarningTime(int seconds);
}
