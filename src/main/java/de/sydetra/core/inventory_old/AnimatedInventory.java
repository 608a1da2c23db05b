package de.sydetra.core.inventory_old;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.messages.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * An inventory whose contents step through frames per player. Each instance registers its
 * translated title, and InventoryListener finds it by that title.
 */
public class AnimatedInventory {

	/**
	 * Instances are added in the constructor and never removed here, so every instance stays in
	 * this map.
	 */
	public static HashMap<AnimatedInventory, String> inventorys = new HashMap<>();

	private ArrayList<InventoryFrame> frames = new ArrayList<>();
	/**
	 * Maps each player UUID to the index of the frame shown to that player.
	 */
	private HashMap<UUID, Integer> players = new HashMap<>();

	private String displayname = "";
	private boolean repeat = true;
	private int period = 10;
	private int size = 9;

	// SOUNDS
	private Sound opensound, closesound, framesound;
	/**
	 * These are 0 until the matching setter is called, and a sound only plays once it is set.
	 */
	private float open_pitch, open_volume, close_pitch, close_volume, frame_pitch, frame_volume;

	/**
	 * Registers a new animated inventory.
	 *
	 * @param displayname Displayname of the inventory.
	 * @param repeat True -> If last frame is currently displayed, the inventory will restart on the first frame. False -> The animation stops after the last frame has been displayed.
	 * @param period The time between every frame change. (in ticks)
	 * @param lines The inventory lines.
	 */
	public AnimatedInventory(String displayname, boolean repeat, int period, int lines){
		this.displayname = Translator.translate(displayname);
		this.repeat = repeat;
		this.period = period;
		// Zero lines gives one row; 3 lines gives 27 slots. lines*9 always keeps the size a
		// multiple of 9.
		this.size = (lines==0?9:(lines*9));
		inventorys.put(this, this.displayname);
	}

	/**
	 * Set the sound that will be played when this animated inventory is opened by the player.
	 *
	 * @param sound The sound that will be played.
	 * @param volume The volume of the sound.
	 * @param pitch The pitch of the sound.
	 */
	public void setOpenSound(Sound sound, float volume, float pitch){
		this.opensound = sound;
		this.open_volume = volume;
		this.open_pitch = pitch;
	}

	/**
	 * Plays the open sound to the player.
	 *
	 * @param p The player that will hear the open sound.
	 */
	public void playOpenSound(Player p){
		if(this.opensound != null) {
			try{
				p.playSound(p.getLocation(), this.opensound, this.open_volume, this.open_pitch);
			} catch (Exception ex){
				Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while playing AnimatedInventory OpenSound: "+ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Set the sound that will be played when this animated inventory is closed by the player.
	 *
	 * @param sound The sound that will be played.
	 * @param volume The volume of the sound.
	 * @param pitch The pitch of the sound.
	 */
	public void setCloseSound(Sound sound, float volume, float pitch){
		this.closesound = sound;
		this.close_volume = volume;
		this.close_pitch = pitch;
	}

	/**
	 * Plays the close sound to the player.
	 *
	 * @param p The player that will hear the close sound.
	 */
	public void playCloseSound(Player p){
		if(this.closesound != null) {
			try {
				p.playSound(p.getLocation(), this.closesound, this.close_volume, this.close_pitch);
			} catch (Exception ex){
				Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while playing AnimatedInventory CloseSound: "+ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Set the sound that will be played when this animated inventory frame changes.
	 *
	 * @param sound The sound that will be played.
	 * @param volume The volume of the sound.
	 * @param pitch The pitch of the sound.
	 */
	public void setFrameSound(Sound sound, float volume, float pitch){
		this.framesound = sound;
		this.frame_volume = volume;
		this.frame_pitch = pitch;
	}

	/**
	 * Plays the frame sound to the player.
	 *
	 * @param p The player that will hear the frame sound.
	 */
	private void playFrameSound(Player p){
		if(this.framesound != null){
			try{
				p.playSound(p.getLocation(), this.framesound, this.frame_volume, this.frame_pitch);
			} catch (Exception ex){
				Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while playing AnimatedInventory FrameSound: "+ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Adds a new frame to the Animated Inventory.
	 *
	 * @param frame The InventoryFrame that will be added.
	 */
	public void addFrame(InventoryFrame frame){
		this.frames.add(frame);
	}

	/**
	 * Get a specific inventory frame.
	 *
	 * @param pos The position in the arraylist with all the inventory frames.
	 * @return The selected inventory frame.
	 */
	public InventoryFrame getFrame(int pos){
		return this.frames.get(pos);
	}

	/**
	 * @return The maximum frame ID of this Animated Inventory.
	 */
	public int getMaxFrameID(){
		// This is -1 when no frames have been added.
		return this.frames.size()-1;
	}

	public String getDisplayname() {
		return this.displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = Translator.translate(displayname);
	}

	public void removePlayer(UUID uuid){
		if(containsPlayer(uuid)){
			this.players.remove(uuid);
		}
	}

	private boolean containsPlayer(UUID uuid){
		return this.players.containsKey(uuid);
	}

	private void addPlayer(UUID uuid){
		this.players.put(uuid, 0);
	}

	/**
	 * Reading an unknown player registers that player at frame 0.
	 */
	public int getPlayerFrame(UUID uuid){
		if(containsPlayer(uuid)){
			return this.players.get(uuid);
		} else {
			addPlayer(uuid);
			return 0;
		}
	}

	public void setPlayerFrame(UUID uuid, int frameID){
		removePlayer(uuid);
		this.players.put(uuid, frameID);
	}

	/**
	 * Resets the player to frame 0 and opens a fresh inventory. At least one frame must be added
	 * first. With two or more frames, a task loads a frame every period ticks, starting
	 * immediately. With one frame it is loaded once.
	 */
	public void open(final Player p){
		// Getting the UUID of the player
		final UUID uuid = p.getUniqueId();
		// Creating a new Inventory for the player based on the title and inventory size
		final Inventory inv = Bukkit.createInventory(null, this.size, this.displayname);
		
		if(!containsPlayer(uuid)){
			addPlayer(uuid);
		} else {
			setPlayerFrame(uuid, 0);
		}
		// Sends the opensound to the player
		playOpenSound(p);
		// Opens the Inventory for the player
		p.openInventory(inv);

		if(getMaxFrameID()>0) {
			new BukkitRunnable() {

				// The index of the next frame to show.
				private int pframe = 0;

				@Override
				public void run() {

					// The task stops once the player is offline, has an inventory with another
					// title open, or was removed from players, for example by the close listener.
					if(p!=null && p.isOnline() && p.getOpenInventory().getTitle().equals(displayname) && containsPlayer(uuid)) {
						InventoryFrame frame = getFrame(pframe);
						frame.load(p, inv);
						setPlayerFrame(uuid, pframe);
						// The stored value is the frame shown; the next one follows. With 3 frames
						// and repeat, the order is 0,1,2,0,... Without repeat, the task cancels
						// after the last frame and leaves the player's entry on it.
						if(pframe<getMaxFrameID()) {
							pframe++;
							playFrameSound(p);
						} else if(repeat) {
							pframe = 0;
							playFrameSound(p);
						} else {
							cancel();
						}
					} else {
						removePlayer(uuid);
						cancel();
					}

				}
			}.runTaskTimer(Core.getInstance(), 0, this.period);
		} else {
			InventoryFrame frame = getFrame(0);
			frame.load(p, inv);
		}
	}

}
