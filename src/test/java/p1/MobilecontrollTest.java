/*
 * Tests drive the plug-in through the stub server alone: each test loads it from plugin.yml, joins
 * an operator and a non-operator, then fires events by hand as a server would. Commands go in as
 * PlayerCommandPreprocessEvent through playas, which also finds the mob a command spawned. Results
 * are read back from what players were told, whom they can see, where mobs stand and whether
 * damage events end up cancelled. Scheduled work runs only when a test ticks the scheduler itself.
 */
package p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class MobilecontrollTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty server and
	 * world, and the world takes the test thread as its server thread.
	 */
	Server server = new Server();
	World world = server.getWorld();
	Player op;
	Player viewer;

	@Before
	public void load() throws Exception {
		server.load();
		// Only Op is an operator; Viewer is there to check who can see Op.
		op = server.join("Op", true);
		viewer = server.join("Viewer", false);
	}

	void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** The player types the command; returns the newest mob in the world, if any. */
	Entity playas(Player player, String command) {
		// Cleared first so that afterwards the list holds only the replies to this command.
		player.getMessages().clear();
		fire(new PlayerCommandPreprocessEvent(player, command));
		Entity newest = null;
		// Entities come back in spawn order, so the last non-player is the newest mob; with no mob
		// at all the result is null, as when a refused command spawns none.
		for (Entity entity : world.getEntities()) if (!(entity instanceof Player)) newest = entity;
		return newest;
	}

	boolean cancelled(Entity entity, DamageCause cause) {
		EntityDamageEvent event = new EntityDamageEvent(entity, cause);
		fire(event);
		return event.isCancelled();
	}

	/** Everyone, also who joins later, sees the player again, and the mob is no longer spared. */
	void assertUnlinked(Entity mob) {
		assertTrue(viewer.canSee(op));
		// Joining fires PlayerJoinEvent, so this also checks what newcomers are shown.
		assertTrue(server.join("Late", false).canSee(op));
		assertFalse(cancelled(mob, DamageCause.FALL));
	}

	@Test
	public void playasSpawnsMobAtPlayerAndHidesPlayer() {
		Entity cow = playas(op, "/playas COW");
		assertEquals(Arrays.asList(ChatColor.BLUE + "You are proud of having transformed into a Cow!"), op.getMessages());
		assertEquals(EntityType.COW, cow.getType());
		// Location in the stubs has no equals, so this passes only if the mob got the very
		// Location object the player holds.
		assertEquals(op.getLocation(), cow.getLocation());
		assertFalse(viewer.canSee(op));
	}

	@Test
	public void stopShowsPlayerAndUnlinks() {
		Entity cow = playas(op, "/playas cow");
		playas(op, "/playas stop");
		assertEquals(Arrays.asList(ChatColor.BLUE + "You are yourself again."), op.getMessages());
		assertUnlinked(cow);
	}

	@Test
	public void linkedMobFollowsItsPlayerOnTheServerThread() throws InterruptedException {
		Entity cow = playas(op, "/playas cow");
		Location there = new Location(world, 10, 70, 5);
		op.teleport(there);
		// Compared by reference to the object teleported to; at most 300 rounds of 10 ms, about
		// three seconds, each ticking the scheduler on this thread, which World counts as the
		// server thread.
		for (int i = 0; i < 300 && cow.getLocation() != there; i++) {
			Thread.sleep(10);
			server.getScheduler().tick();
		}
		assertEquals(there, cow.getLocation());
	}

	@Test
	public void joiningPlayerCannotSeeLinkedPlayer() {
		playas(op, "/playas cow");
		Player late = server.join("Late", false);
		assertFalse(late.canSee(op));
		assertTrue(late.canSee(viewer));
	}

	@Test
	public void explodingMobGivesPlayerBack() {
		Entity creeper = playas(op, "/playas creeper");
		op.getMessages().clear();
		fire(new EntityExplodeEvent(creeper));
		assertEquals(Arrays.asList(ChatColor.BLUE + "Unfortunately, your creeper blew up. So you are yourself again."), op.getMessages());
		assertUnlinked(creeper);
	}

	@Test
	public void dyingMobGivesPlayerBack() {
		Entity cow = playas(op, "/playas cow");
		op.getMessages().clear();
		fire(new EntityDeathEvent(cow));
		assertEquals(Arrays.asList(ChatColor.BLUE + "Unfortunately, your NPC decided to die. So you are yourself again."), op.getMessages());
		assertUnlinked(cow);
	}

	@Test
	public void linkedMobTakesNoContactFallOrSuffocationDamage() {
		Entity cow = playas(op, "/playas cow");
		assertTrue(cancelled(cow, DamageCause.CONTACT));
		assertTrue(cancelled(cow, DamageCause.FALL));
		assertTrue(cancelled(cow, DamageCause.SUFFOCATION));
	}

	@Test
	public void spawnEggPointsToCommand() {
		op.setItemInHand(new ItemStack(Material.MONSTER_EGG));
		// Viewer is simply the entity clicked; against otherItemInHandSaysNothing, only the item
		// in hand differs.
		fire(new PlayerInteractEntityEvent(op, viewer));
		assertEquals(Arrays.asList(ChatColor.RED + "This function is no longer in use. Use \"/playas [NPC-name]\" instead."), op.getMessages());
	}

	@Test
	public void nonOperatorAndBarePlayasDoNothing() {
		assertEquals(null, playas(viewer, "/playas cow"));
		assertEquals(null, playas(op, "/playas"));
		assertEquals(Collections.emptyList(), viewer.getMessages());
		assertEquals(Collections.emptyList(), op.getMessages());
	}

	@Test
	public void secondPlayasSpawnsMobButLinksNoSecond() {
		playas(op, "/playas cow");
		Entity pig = playas(op, "/playas pig");
		assertEquals(EntityType.PIG, pig.getType());
		assertEquals(Arrays.asList(ChatColor.BLUE + "You are proud of having transformed into a Pig!"), op.getMessages());
		// Fall damage on the pig is not cancelled, so the pig is not protected the way a linked
		// mob is.
		assertFalse(cancelled(pig, DamageCause.FALL));
	}

	@Test
	public void stopWhenNotLinkedSaysNothing() {
		playas(op, "/playas stop");
		assertEquals(Collections.emptyList(), op.getMessages());
	}

	@Test
	public void damageFromAnotherCauseIsNotCancelled() {
		Entity cow = playas(op, "/playas cow");
		assertFalse(cancelled(cow, DamageCause.ENTITY_ATTACK));
	}

	@Test
	public void otherItemInHandSaysNothing() {
		fire(new PlayerInteractEntityEvent(op, viewer));
		assertEquals(Collections.emptyList(), op.getMessages());
	}

	@Test
	public void unlinkedMobDyingOrExplodingElsewhereSaysNothing() {
		playas(op, "/playas cow");
		op.getMessages().clear();
		// Spawned straight into the world, not through playas, so no player is tied to it.
		Entity pig = world.spawnEntity(new Location(world, 50, 64, 50), EntityType.PIG);
		fire(new EntityExplodeEvent(pig));
		fire(new EntityDeathEvent(pig));
		assertEquals(Collections.emptyList(), op.getMessages());
		// Op stays hidden, so the link to the cow survived the other mob's events.
		assertFalse(viewer.canSee(op));
	}
}
