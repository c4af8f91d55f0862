/*
 * Broadcasts registered chat announcements on a schedule: each run walks every message list and
 * broadcasts any list whose due time has passed or was never set. broadcast() then records that
 * list's next due time.
 */
package ak.CookLoco.RFTB.rftb2.tasks;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;

public class AnnouncementTask implements Runnable {
	
	/**
	 * Maps each message list to its interval in seconds; each broadcast sends one random line from
	 * the list.
	 */
	private ConcurrentHashMap<List<String>,Integer> announcements = new ConcurrentHashMap<List<String>,Integer>();
	/**
	 * Next due time in epoch milliseconds per list; a list with no entry is due at once, so it
	 * goes out on the first run after being added.
	 */
	private ConcurrentHashMap<List<String>,Long> announcements_times = new ConcurrentHashMap<List<String>,Long>();

	public void addAnnouncement(String s, int time) {
		announcements.put(Arrays.asList(s), time);
	}
	
	public boolean addAnnouncements(List<String> string_list, int timer) {
		announcements.put(string_list, timer);
		return true;
	}

	@Override
	public void run() {
		
		// Loop through Map of broadcast messages and send them if its time for them to be broadcast
		for (Map.Entry<List<String>,Integer> entries : announcements.entrySet()) {
			List<String> message = entries.getKey();
			if (announcements_times.containsKey(message)) {
				long next_time = announcements_times.get(message);
				if (System.currentTimeMillis() >= next_time) {
					announcements_times.remove(message);
					broadcast(message);
				}
			}
			else
				broadcast(message);
		}
	}
	
	private void broadcast(List<String> s) {
		String to_display;
		if (s.size() == 1) {
			to_display = s.get(0);
		}
		else {
			to_display = s.get(new Random().nextInt(s.size()));
		}
		Bukkit.broadcastMessage(to_display);
		// The interval is scaled by the number of registered lists, e.g. 30 seconds with 3 lists
		// sets the next due time 90,000 ms ahead.
		announcements_times.put(s, System.currentTimeMillis() + (announcements.get(s) * 1000 * announcements.size()));
	}

}
