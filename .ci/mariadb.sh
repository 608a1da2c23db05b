#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it when not running, and creates the test database
# and user (rayscore_test, rayscore/rayscore on localhost and 127.0.0.1). Safe to run again; ends when it accepts connections.
set -euo pipefail
SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
if ! command -v mariadbd >/dev/null 2>&1; then
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y mariadb-server
fi
if ! $SUDO mariadb-admin ping --silent >/dev/null 2>&1; then
  $SUDO service mariadb start || ($SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld && $SUDO sh -c 'nohup mysqld_safe >/dev/null 2>&1 &')
  for _ in $(seq 60); do $SUDO mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
$SUDO mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS rayscore_test;
CREATE USER IF NOT EXISTS 'rayscore'@'localhost' IDENTIFIED BY 'rayscore';
CREATE USER IF NOT EXISTS 'rayscore'@'127.0.0.1' IDENTIFIED BY 'rayscore';
GRANT ALL PRIVILEGES ON rayscore_test.* TO 'rayscore'@'localhost';
GRANT ALL PRIVILEGES ON rayscore_test.* TO 'rayscore'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mariadb-admin -h127.0.0.1 -urayscore -prayscore ping
