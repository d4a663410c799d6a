/*
 * Lets an operator take a mob's form: a "playas" command spawns the chosen mob at the player's
 * feet, hides the player from everyone in that world and records the mob and the player as a pair
 * in two parallel lists, entitys and entitingPlayer, whose indexes are kept in step. A Swing
 * timer, started on the first join, hands a task to the server scheduler that teleports each
 * recorded mob onto its player. The pair is dropped and the player shown again on "playas stop",
 * when the mob explodes or when it dies. While paired, the mob takes no contact, fall or
 * suffocation damage, and players who join later hide every transformed player.
 */
package p1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class MobilecontrollPlayer implements Listener {
	/**
	 * Set by the constructor; the timer uses it to reach the server scheduler.
	 */
	Mobilecontroll plugin = null;
	
	/**
	 * True until the first join, which starts the timer exactly once.
	 */
	boolean firstTime = true;
	Player firstPlayer;
	
	/**
	 * Controlled mobs; entry i belongs to the player at index i of entitingPlayer.
	 */
	List<Entity> entitys = new ArrayList<Entity>();
	List<Entity> entitys2 = new ArrayList<Entity>();
	/**
	 * Transformed players, matched to entitys by index; the name check in the command handler
	 * keeps each name in here at most once.
	 */
	List<Player> entitingPlayer = new ArrayList<Player>();
	
	MobilecontrollPlayer(Mobilecontroll pl) {
		plugin = pl; 
	}
	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
	    Player p = e.getPlayer();
	    
		// Command[0] is the first word without its slash, so "/playas cow" gives "playas" and
		// "cow".
		String Command[] = onCommand(e.getMessage(), p);
		// Any exception ends the handler silently in the catch at the bottom, including the null
		// Command[1] that a bare "/playas" produces.
		try {	
			// Covers every playas word except stop, which falls through to the block further down.
			if (Command[0].equalsIgnoreCase("playas") && e.getPlayer().isOp() && !Command[1].equalsIgnoreCase("stop")) {
				// Names match case-insensitively. A name that matches no case spawns nothing, yet
				// the position scan below still runs.
				if (Command[1].equalsIgnoreCase("creeper") && e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.CREEPER);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Creeper!");
				}
				if (Command[1].equalsIgnoreCase("BAT")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.BAT);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Bat!");
				}
				if (Command[1].equalsIgnoreCase("BLAZE")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.BLAZE);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Blaze!");
				}
				if (Command[1].equalsIgnoreCase("CAVESPIDER")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.CAVE_SPIDER);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Cave Spider!");
				}
				if (Command[1].equalsIgnoreCase("CHICKEN")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.CHICKEN);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Chicken!");
				}
				if (Command[1].equalsIgnoreCase("COW")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.COW);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Cow!");
				}
				if (Command[1].equalsIgnoreCase("ENDERMAN")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.ENDERMAN);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into an Enderman!");
				}
				if (Command[1].equalsIgnoreCase("GHAST")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.GHAST);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Ghast!");
				}
				if (Command[1].equalsIgnoreCase("GIANT")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.GIANT);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Giant!");
				}
				if (Command[1].equalsIgnoreCase("HORSE")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.HORSE);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a beautiful Horse!");
				}
				if (Command[1].equalsIgnoreCase("IRONGOLEM")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.IRON_GOLEM);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into an Iron Golem!");
				}
				if (Command[1].equalsIgnoreCase("MAGMACUBE")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.MAGMA_CUBE);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Magma Cube!");
				}
				if (Command[1].equalsIgnoreCase("MUSHROOMCOW")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.MUSHROOM_COW);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Mushroom Cow!");
				}
				if (Command[1].equalsIgnoreCase("OCELOT")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.OCELOT);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into an Ocelot!");
				}
				if (Command[1].equalsIgnoreCase("PIG")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.PIG);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Pig!");
				}
				if (Command[1].equalsIgnoreCase("PIGZOMBIE")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.PIG_ZOMBIE);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Zombie Pigman!");
				}
				if (Command[1].equalsIgnoreCase("SHEEP")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SHEEP);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Sheep!");
				}
				if (Command[1].equalsIgnoreCase("SILVERFISH")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SILVERFISH);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Silverfish!");
				}
				if (Command[1].equalsIgnoreCase("SKELETON")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SKELETON);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Skeleton!");
				}
				if (Command[1].equalsIgnoreCase("SLIME")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SLIME);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Slime!");
				}
				if (Command[1].equalsIgnoreCase("SNOWMAN")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SNOWMAN);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Snowman!");
				}
				if (Command[1].equalsIgnoreCase("SPIDER")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SPIDER);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Spider!");
				}
				if (Command[1].equalsIgnoreCase("SQUID")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.SQUID);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Squid!");
				}
				if (Command[1].equalsIgnoreCase("VILLAGER")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.VILLAGER);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Villager!");
				}
				if (Command[1].equalsIgnoreCase("WOLF")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.WOLF);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Wolf!");
				}
				if (Command[1].equalsIgnoreCase("ZOMBIE")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.ZOMBIE);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Zombie!");
				}
				if (Command[1].equalsIgnoreCase("WITCH")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.WITCH);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Witch!");
				}
				if (Command[1].equalsIgnoreCase("WITHER")&& e.getPlayer().isOp()) {
					e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.WITHER);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are proud of having transformed into a Wither!");
				}
				
				
				// Taken after the spawn, so it lists the new mob together with every other entity
				// in the player's world.
				List<Entity> entitys2 = e.getPlayer().getWorld().getEntities();
				
				// The freshly spawned mob stands exactly at the player's position
				for (int i = 0; i < entitys2.size(); i++) {
					// A mob counts as the new body when its X, Y and Z equal the player's exactly and
					// it is not a player. Any other non-player entity standing on the same spot
					// also matches.
					if (entitys2.get(i).getLocation().getX() == e.getPlayer().getLocation().getX() && entitys2.get(i).getLocation().getY() == e.getPlayer().getLocation().getY() && entitys2.get(i).getLocation().getZ() == e.getPlayer().getLocation().getZ() && !entitys2.get(i).getType().toString().equalsIgnoreCase("PLAYER")) {
						// An already paired player is not paired again, so a second playas leaves
						// the newly spawned mob unrecorded.
						boolean allowed = true; 
						try {	
							for (int j = 0; j < entitingPlayer.size(); j++) {
								if (e.getPlayer().getName().equals(entitingPlayer.get(j).getName())) {
									allowed = false;
									
								}
							}
							if (allowed) {
								List<Player> players = e.getPlayer().getWorld().getPlayers();
								// Hiding reaches only the players in this world at this moment;
								// onPlayerJoin covers later arrivals.
								for (int j = 0; j < players.size(); j++) players.get(j).hidePlayer(e.getPlayer());
								// Both lists grow together, so the mob and its player share an
								// index.
								entitys.add(entitys2.get(i));
								entitingPlayer.add(e.getPlayer());
							}
						} catch (Exception e2) {
							// Reports a failure during pairing to the player instead of leaving it
							// to the silent outer catch.
							e.getPlayer().sendMessage(ChatColor.RED + "We are sorry, but an error has occured. To contact us, write us a message at http://www.plugin-support.example/contact/");
						}
					}
				}
			}
			
			// Exclusive with the block above, because that block skips stop.
			if (Command[0].equalsIgnoreCase("playas") && e.getPlayer().isOp()) {
				if (Command[1].equalsIgnoreCase("stop") && e.getPlayer().isOp()) {
					// i is declared outside the loop so the index found survives the break. When
					// no name matches, i ends equal to the list size and the removals throw, so
					// the outer catch ends the handler after everyone was already shown the
					// player.
					int i = 0;
					for (i = 0; i < entitingPlayer.size(); i++) {
						if (entitingPlayer.get(i).getName().equals(e.getPlayer().getName())) break;
					}
					List<Player> players = e.getPlayer().getWorld().getPlayers();
					for (int j = 0; j < players.size(); j++) players.get(j).showPlayer(e.getPlayer());
					// Removing at the same index from both lists keeps the pairing aligned; the
					// mob itself stays in the world.
					entitingPlayer.remove(i);
					entitys.remove(i);
					e.getPlayer().sendMessage(ChatColor.BLUE + "You are yourself again.");
				}
			}
		} catch (Exception e1) {}
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e) {
		try {	
			// -1 means no recorded mob matched.
			int id = -1;
			for (int i = 0; i < entitys.size(); i++) {
				// The exploding entity is matched by X, Y and Z; if several entries match, the
				// last one wins.
				if (e.getEntity().getLocation().getX() == entitys.get(i).getLocation().getX() && e.getEntity().getLocation().getY() == entitys.get(i).getLocation().getY() && e.getEntity().getLocation().getZ() == entitys.get(i).getLocation().getZ()) {
					id = i;
				}
			}
			// The player is shown to everyone in the exploding entity's world before the pair is
			// removed from both lists.
			if (id != -1) {
				List<Player> players = e.getEntity().getWorld().getPlayers();
				for (int i = 0; i < players.size(); i++) players.get(i).showPlayer(entitingPlayer.get(id));
				entitingPlayer.get(id).sendMessage(ChatColor.BLUE + "Unfortunately, your creeper blew up. So you are yourself again.");
				entitys.remove(id);
				entitingPlayer.remove(id);
			}
		} catch (Exception e1) {}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		try {	
			int id = -1;
			for (int i = 0; i < entitys.size(); i++) {
				// The dying entity is matched by its entity id.
				if (e.getEntity().getEntityId() == entitys.get(i).getEntityId()) {
					// Ids are compared here, so the mob is found even when it no longer shares its
					// player's exact coordinates.
					id = i;
				}
			}
			// Same unpairing steps as the explode handler: show the player, notify, then remove
			// index id from both lists.
			if (id != -1) {
				List<Player> players = e.getEntity().getWorld().getPlayers();
				for (int i = 0; i < players.size(); i++) players.get(i).showPlayer(entitingPlayer.get(id));
				entitingPlayer.get(id).sendMessage(ChatColor.BLUE + "Unfortunately, your NPC decided to die. So you are yourself again.");
				entitys.remove(id);
				entitingPlayer.remove(id);
			}
		} catch (Exception e1) {}
	}
	
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		try {	
			// Only a spawn egg in hand triggers the notice; the interaction itself is not
			// cancelled.
			if (e.getPlayer().getItemInHand().getType() == Material.MONSTER_EGG) {
				e.getPlayer().sendMessage(ChatColor.RED + "This function is no longer in use. Use \"/playas [NPC-name]\" instead.");
			}
		} catch (Exception e1) {}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		try {	
			for (int i = 0; i < entitys.size(); i++) {
				// Only contact, fall and suffocation damage to a controlled mob is cancelled.
				// Other causes still apply and can kill it, which onEntityDeath then handles.
				if (e.getEntity().getEntityId() == entitys.get(i).getEntityId() && (e.getCause() == EntityDamageEvent.DamageCause.CONTACT || e.getCause() == EntityDamageEvent.DamageCause.FALL || e.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION)) {
					e.setCancelled(true);
				}
			}
		} catch (Exception e1) {}
	}

	/**
	 * Timer period in milliseconds.
	 */
	int delay = 5; 
	// Keeps every controlled mob at its player's position
	Timer timer = new Timer(delay, new ActionListener(){
		// Runs on the Swing event-dispatch thread each time the timer fires.
		@Override
		public void actionPerformed(ActionEvent e) {
			// The lists and the mobs belong to the server thread, so the work is handed to it
			plugin.getServer().getScheduler().runTask(plugin, new Runnable() {
				public void run() {
					try {	
						// The bound comes from the player list and indexes entitys in step, so the
						// pass relies on both lists having equal length.
						for (int i = 0; i < entitingPlayer.size(); i++) {
							// Moves each mob to its player's current location.
							entitys.get(i).teleport(entitingPlayer.get(i).getLocation());
							// The fall distance is zeroed after every move, so it never builds up
							// between passes.
							entitys.get(i).setFallDistance(0.0F);
						}
					} catch (Exception e1) {}
				}
			});
		}
	});
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		try {	
			for (int i = 0; i < entitingPlayer.size(); i++) {
				// Earlier hidePlayer calls only reached the players online at that time, so each
				// newcomer hides every transformed player here.
				e.getPlayer().hidePlayer(entitingPlayer.get(i));
			}
			// Only the first join gets past this check; it clears the flag and starts the timer,
			// so later joins skip the block.
			if (firstTime) {
				firstTime = false;
				firstPlayer = e.getPlayer();
				timer.setDelay(delay);
				timer.start();
			}
		} catch (Exception e1) {}
	}
	
	/**
	 * Returns the character at the 1-based position Stelle as a one-character string. For example,
	 * GetChar("ab", 2) gives "b"; a position of zero or below gives an empty string, and a
	 * position past the end throws.
	 */
	public String GetChar(String text, int Stelle) {
		String Char = "";
		if (Stelle > 0) {
			Char = text.substring(Stelle - 1, Stelle);
		} else {
			Char = "";
		}
		return Char;
	}
	
	/**
	 * Splits a command line on spaces, dropping its first character. For "/playas cow" the text
	 * becomes "/playas cow " (length 12). At a = 8, GetChar sees the space at index 7, so Give[0]
	 * = substring(1, 7) = "playas" and Alt = 8. At a = 12 it sees index 11, so Give[1] =
	 * substring(8, 11) = "cow".
	 */
	public String[] onCommand(String Command, Player p) {
		// At most 10 tokens fit; words after the tenth are dropped. Unused slots stay null.
		String Give[] = new String[10];
		// Alt marks where the current word starts; starting at 1 skips the slash.
		int Alt = 1;
		int x = 0;
		// The trailing space ends the last word so that it is stored too.
		Command += " ";
		// Runs up to length inclusive because GetChar is 1-based, so a = length reads the appended
		// space.
		for (int a = 0; a < Command.length() + 1; a++) {
			if (GetChar(Command,a).equals(" ") && x < Give.length) {
				// Two spaces in a row store an empty word: "/playas  cow" gives "playas", "",
				// "cow".
				Give[x] = Command.substring(Alt,a - 1);
				Alt = a;
				x++;
			}			
		}			
		// The appended space means Give[0] is filled for any non-empty message, so this branch is
		// reached only if that first store never happened.
		if (Give[0] == null) {
			Give[0] = Command;
		}
		return Give;
	}
}
