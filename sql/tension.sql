-- Schema of the monitor's database: one row a reading, the tensions in kilograms, and the nav
-- flag that the 3-D graphs write beside the row (NULL for none). The monitor reads the rows in id
-- order.
CREATE TABLE IF NOT EXISTS readings (
    id INT AUTO_INCREMENT PRIMARY KEY,
    port DOUBLE NOT NULL,
    stbd DOUBLE NOT NULL,
    navflag VARCHAR(32) NULL
);
