#!/bin/bash
# Installs Debian's mariadb-server when absent, starts it when it is not running, creates the
# user of application.properties and loads schema.sql. Running it twice does no harm.
set -e
cd "$(dirname "$0")/.."
PROPS=src/main/resources/application.properties
prop() { sed -n "s/^$1=//p" "$PROPS"; }
[ "$(id -u)" = 0 ] || SUDO=sudo

if ! command -v mariadbd >/dev/null && ! [ -x /usr/sbin/mariadbd ]; then
    $SUDO apt-get update -q
    $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! $SUDO mariadb-admin ping --silent >/dev/null 2>&1; then
    $SUDO mkdir -p /run/mysqld
    $SUDO chown mysql:mysql /run/mysqld
    $SUDO sh -c 'mysqld_safe >/dev/null 2>&1 &'
    for i in $(seq 60); do
        $SUDO mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
$SUDO mariadb <<SQL
CREATE USER IF NOT EXISTS '$(prop mariaDB.user)'@'localhost' IDENTIFIED BY '$(prop mariaDB.password)';
GRANT ALL ON $(prop mariaDB.database).* TO '$(prop mariaDB.user)'@'localhost';
SQL
$SUDO mariadb < src/main/resources/schema.sql
