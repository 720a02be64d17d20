package com.massivecraft.factions.entity;

/** Stand-in for Factions' Faction. */
public class Faction {
}
