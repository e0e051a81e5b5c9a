/*
 * Drives the menus through console clicks to check their edges. The player selector shows 36 heads
 * per page, and its arrows do nothing on the first and last page. The level buttons clamp to one
 * through five, and a click outside the menu's own slots is cancelled without reaching any
 * handler.
 */
package de.calrino.trollmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrino.trollmaster.gui.GuiManager;
import de.calrino.trollmaster.gui.TrollConfigGui;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Paging bounds, the level range and which clicks the menus take. */
class GuiRulesTest {

    @TempDir File dir;
    ServerHarness h;

    @BeforeEach
    void start() throws Exception {
        h = new ServerHarness(dir);
        h.run("join alice");
    }

    @AfterEach
    void stop() {
        h.close();
    }

    @Test
    void selectorPagesHoldThirtySixHeadsAndArrowsStopAtTheEnds() {
        // Forty extra players give 40 heads, since alice is not listed: 36 on page one and 4 (p36
        // to p39) on page two.
        for (int i = 0; i < 40; i++) h.run("join p" + i);
        h.run("cmd alice troll");
        assertTrue(h.text("alice", 35).startsWith("p35"));
        assertTrue(h.text("alice", 40).startsWith("Page 1/2"));
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, h.item("alice", 36).getType());
        // Slot 36 is the previous arrow, shown as a pane on the first page, so this click must
        // leave the page at 0.
        h.run("click alice 36");
        assertEquals(0, h.session("alice").getPlayerSelectorPage());

        h.run("click alice 44");
        assertEquals(1, h.session("alice").getPlayerSelectorPage());
        assertTrue(h.text("alice", 0).startsWith("p36"));
        assertTrue(h.text("alice", 3).startsWith("p39"));
        // Slot 4 stays empty because the second page holds only four heads.
        assertNull(h.item("alice", 4));
        assertEquals(Material.ARROW, h.item("alice", 36).getType());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, h.item("alice", 44).getType());
        // On the last page, next at 44 and the empty slot 4 must both do nothing.
        h.run("click alice 44", "click alice 4");
        assertEquals(1, h.session("alice").getPlayerSelectorPage());
        assertEquals(GuiManager.TITLE_PLAYER_SELECTOR, h.title("alice"));

        h.run("click alice 3");
        assertEquals(h.player("p39").getUniqueId(), h.session("alice").getTargetUUID());
        // Back from the troll menu returns to the selector on the page last viewed, so the
        // previous arrow then moves to page 0.
        h.run("click alice 49", "click alice 36");
        assertEquals(0, h.session("alice").getPlayerSelectorPage());
    }

    @Test
    void levelStaysWithinOneToFive() {
        TrollSession session = h.plugin.getGuiManager().getOrCreateSession(h.player("alice"));
        session.setSelectedTroll(h.plugin.getTrollManager().getTroll("freeze"));
        TrollConfigGui.open(h.plugin, h.player("alice"));
        // Slot 32 selects level 5 and slot 40 raises the level, so the raise must stop at 5.
        h.run("click alice 32", "click alice 40");
        assertEquals(5, session.getLevel());
        // Slot 28 selects level 1 and slot 42 lowers the level, so the result must stay at 1.
        h.run("click alice 28", "click alice 42");
        assertEquals(1, session.getLevel());
        assertTrue(h.text("alice", 28).contains("Selected"));
    }

    @Test
    void clicksInOwnInventoryAreCancelledAndNotRouted() {
        h.run("join bob", "cmd alice troll");
        Player alice = h.player("alice");
        // Raw slot 54 is the first slot past the 54-slot menu, that is, inside alice's own
        // inventory.
        InventoryClickEvent click = new InventoryClickEvent(alice.getOpenInventory(), 54, alice);
        h.server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        assertEquals(GuiManager.TITLE_PLAYER_SELECTOR, h.title("alice"));
        assertNotNull(h.item("alice", 0));
        // No target was set, so the click was not handled as a click on the head in slot 0.
        assertNull(h.session("alice").getTargetUUID());
    }
}
