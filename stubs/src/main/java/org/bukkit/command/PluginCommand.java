// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) { super(name); owningPlugin = owner; executor = owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }
    public Plugin getPlugin() { return owningPlugin; }

    @Override public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Skips Bukkit's permission test, its usage message on false and its CommandException
        // wrapping.
        return owningPlugin.isEnabled() && executor.onCommand(sender, this, commandLabel, args);
    }
}
