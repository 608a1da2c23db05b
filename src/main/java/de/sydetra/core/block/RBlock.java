/*
 * Stores a block's numeric type id and data byte, taken from a live Block or a BlockState, so
 * world blocks can be tested against it or overwritten with it.
 */
package de.sydetra.core.block;

import com.google.gson.Gson;

import de.sydetra.core.Core;

import java.beans.ConstructorProperties;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class RBlock {

    private int id;
    private byte data;

    /**
     * When true, isBlock ignores the data byte; both constructors set it to false.
     */
    private boolean anydata;

    @ConstructorProperties({"block"})
    public RBlock(Block b) {
        this.id = b.getTypeId();
        this.data = b.getData();
        this.anydata = false;
    }

    @ConstructorProperties({"blockstate"})
    public RBlock(BlockState b) {
        this.id = b.getTypeId();
        this.data = b.getRawData();
        this.anydata = false;
    }

    public boolean isBlock(Block b) {
        int bid = b.getTypeId();
        byte bdata = b.getData();
        if (id == bid) {
            // A match needs the same id and, unless anydata is set, the same data byte; for
            // example, 35:14 does not match 35:3.
            if (anydata || bdata == data) {
                return true;
            }
        }
        return false;
    }

    public void setBlock(Block b) {
        // The true flag applies physics; setBlockNoPhysics passes false instead.
        b.setTypeIdAndData(id, data, true);
    }

    public void setBlockNoPhysics(Block b) {
        b.setTypeIdAndData(id, data, false);
    }

    public String toString() {
        // Joins id and data with a colon, such as 35:14.
        return id + ":" + data;
    }

    // JSON
    public String toJSON() {
        Gson gson = Core.getGson();
        return gson.toJson(this);
    }

    public static RBlock fromJSON(String json) {
        Gson gson = Core.getGson();
        return gson.fromJson(json, RBlock.class);
    }

}
