/*
 * Holds display details for one Spigot resource, loaded from the Spiget API when the object is
 * constructed. Fields start at placeholder values, and loadInformation overwrites them in order. A
 * failure partway through leaves the earlier fields updated and the later ones at their prior
 * values, with hasError returning true. hasDirectDownload and downloadDirectly both use the
 * resource's Spiget download endpoint. isUpdateAvailable compares a given version with the loaded
 * one through SpigotUpdater.
 */
package de.sydetra.core.spiget;

import com.google.gson.JsonObject;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.time.TimeManager;
import de.sydetra.core.updater.Downloader;
import de.sydetra.core.updater.SpigotUpdater;

import java.beans.ConstructorProperties;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpigetPlugin
{
	private String name;
	private String author;
	private String tag;
	private String lastUpdate;
	private final int id;
	private boolean external;
	private String fileSize;
	private String downloadUrl;
	private String rating;
	private int downloads;
	private String version;
	
	private boolean error;

	@ConstructorProperties("spigotID")
	public SpigetPlugin(int spigotID)
	{
		error = false;
		name = "Unknown";
		author = "Unknown";
		tag = "Unknown";
		lastUpdate = "Unknown";

		id = spigotID;
		external = true;
		fileSize = "Unknown";
		downloadUrl = "";
		rating = "-/-";
		downloads = 0;
		version = "";
		
		loadInformation();
	}
	
	public void loadInformation() {
		// Cleared on each load, so a later load that succeeds counts.
		error = false;
		try
		{
			author = new AuthorNameRequest(id).getName();
			
			ServerRequest r = new ServerRequest("resources/" + id);
			JsonObject o = r.getAsJsonObject();

			name = o.get("name").getAsString();
			
			// Longer names are cut to their first 60 characters; a 75-character name keeps
			// characters 0 to 59.
			if(name.length() > 60)
				name = name.substring(0, 60);
			
			tag = o.get("tag").getAsString();

			JsonObject file = o.getAsJsonObject("file");
			external = file.get("type").getAsString().equalsIgnoreCase("external");
			// Size 1.5 with unit MB gives "1.5 MB"; a whole size such as 2 shows as "2.0 MB"
			// because getAsDouble is used.
			fileSize = file.get("size").getAsDouble() + " " + file.get("sizeUnit").getAsString();
			// The url field is relative and is appended to the site base.
			downloadUrl = "https://spigotmc.org/" + file.get("url").getAsString();

			JsonObject ro = o.getAsJsonObject("rating");

			// Gives for example "4.5 / 5 (12 reviews)"; count is concatenated as its JSON element
			// text.
			rating = ro.get("average").getAsDouble() + " / 5 (" + ro.get("count") + " reviews)";

			downloads = o.get("downloads").getAsInt();

			// updateDate is multiplied by 1000 to convert seconds to milliseconds before
			// formatting.
			lastUpdate = TimeManager.makeDateReadable("dd.MM.yyyy kk:mm:ss", o.get("updateDate").getAsLong() * 1000);
			
			version = SpigotUpdater.getVersion(id);
		}
		catch (Exception ex)
		{
			// Any missing or mistyped field lands here, for example when o.get returns null and
			// getAsString then throws.
			error = true;
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while loading Spiget Information for Ressource ID " + id + ". Maybe it is a Premium Resource!", ex);
		}
	}
	
	public boolean hasError() {
		return error;
	}

	public void downloadDirectly(String fileName)
	{
		try
		{
			Downloader.update("https://api.spiget.org/v2/resources/" + id + "/download", fileName);
		}
		catch (Exception ex)
		{
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while downloading File: " + ex.getMessage(), ex);
		}
	}

	public boolean hasDirectDownload()
	{
		HttpURLConnection con = null;
		try
		{
			URL url = new URL("https://api.spiget.org/v2/resources/" + id + "/download");

			con = (HttpURLConnection) url.openConnection();
			// Only a 200 response counts; any other code, or an exception, falls through to return
			// false.
			if (con.getResponseCode() == 200)
			{
				con.disconnect();
				return true;
			}
		}
		catch (Exception ex)
		{
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while trying to request Spiget information: " + ex.getMessage(), ex);
		}
		if (con != null)
			con.disconnect();
		return false;
	}

	public String getName()
	{
		return name;
	}

	public int getID()
	{
		return id;
	}

	public String getRating()
	{
		return rating;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getTag()
	{
		return tag;
	}

	public String getLastUpdate()
	{
		return lastUpdate;
	}

	public boolean isExternalDownload()
	{
		return external;
	}

	public String getFileSize()
	{
		// External downloads report -/- whatever size was loaded.
		return isExternalDownload() ? "-/-" : fileSize;
	}

	public String getDownloadURL()
	{
		return downloadUrl;
	}

	public int getDownloads()
	{
		return downloads;
	}

	public String getVersion()
	{
		return version;
	}

	public boolean isUpdateAvailable(String version)
	{
		// The caller's version is passed first and the loaded version second.
		return SpigotUpdater.checkUpdate(version, this.version);
	}
}
