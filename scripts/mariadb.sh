#!/bin/bash
# Installs MariaDB from Debian's packages where it is missing, starts it on 127.0.0.1 and creates
# the app's database and user. Safe to run again: each step is skipped when already done.
# Settings: ZENDELIO_DB (database, default zendelio), ZENDELIO_DB_USER / ZENDELIO_DB_PASSWORD
# (default zendelio/zendelio), ZENDELIO_DB_PORT (default 3306).
set -e
DB=${ZENDELIO_DB:-zendelio}
DB_USER=${ZENDELIO_DB_USER:-zendelio}
DB_PASSWORD=${ZENDELIO_DB_PASSWORD:-zendelio}
PORT=${ZENDELIO_DB_PORT:-3306}
SUDO=""
[ "$(id -u)" = "0" ] || SUDO="sudo"

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    $SUDO apt-get update
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y mariadb-server mariadb-client
fi

if ! mariadb-admin --protocol=tcp -h 127.0.0.1 -P "$PORT" ping >/dev/null 2>&1 \
        && ! $SUDO mariadb-admin ping >/dev/null 2>&1; then
    $SUDO mkdir -p /run/mysqld
    $SUDO chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || $SUDO mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    $SUDO sh -c "nohup mariadbd-safe --user=mysql --bind-address=127.0.0.1 --port=$PORT >/dev/null 2>&1 &"
    for i in $(seq 1 60); do
        $SUDO mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi

$SUDO mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO '$DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`${DB}_test\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`${DB}_test\`.* TO '$DB_USER'@'127.0.0.1';
CREATE DATABASE IF NOT EXISTS \`${DB}_test\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
FLUSH PRIVILEGES;"
echo "MariaDB ready on 127.0.0.1:$PORT, database $DB"
