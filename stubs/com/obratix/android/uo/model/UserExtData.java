/*
 * Stand-in for the channel SDK's role report (com.obratix.android.uo, not served by any registry):
 * what happened to which role on which server.
 */
package com.obratix.android.uo.model;

public class UserExtData {
    public enum Type { CreateRole, EnterServer, LevelUp }

    public static class Role {
        public long id;
        public String name;
        public int level;
        public String roleCreateTime;
        public String roleLevelupTime;

        public Role(long id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }
    }

    public static class Server {
        public String id;
        public String name;

        /** The hub's reports carry no cp fields, so those are not kept. */
        public Server(String id, String name, String cpId, String cpName) {
            this.id = id;
            this.name = name;
        }
    }

    public Type type;
    public Role role;
    public Server server;
    public String vipLevel;
    public int balance;

    public UserExtData(Type type, Role role, Server server, String vipLevel, int balance) {
        this.type = type;
        this.role = role;
        this.server = server;
        this.vipLevel = vipLevel;
        this.balance = balance;
    }
}
